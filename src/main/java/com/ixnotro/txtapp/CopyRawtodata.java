/*
 * Installs a bundled SQLite database on first use: the raw resource is copied to
 * PACKAGE_DIR/DB_NAME only when that path cannot be opened as a database. Any SQLiteException on
 * the read-only open counts as "absent", and then the resource is streamed into the path.
 */
package com.ixnotro.txtapp;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

final class CopyRawtodata {

    /**
     * An existing database at the path is left untouched, so a changed raw resource does not
     * replace it.
     */
    static void copyRawtodata(String PACKAGE_DIR, String DB_NAME, Context context, int rawVersionId) {
        boolean blnExisteBD = checkDataBase(PACKAGE_DIR, DB_NAME);
        // Si la base de datos NO existe, se copia.
        if (!blnExisteBD) {
            copyDataBase(PACKAGE_DIR, DB_NAME, context, rawVersionId);
        }
    }

    private static boolean checkDataBase(String PACKAGE_DIR, String DB_NAME) {

        SQLiteDatabase checkDB = null;

        try {
            String DB_PATH = PACKAGE_DIR + "/";
            String path = DB_PATH + DB_NAME;
            // OPEN_READONLY does not create the file, so a missing file throws SQLiteException and
            // checkDB stays null.
            checkDB = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
        } catch (SQLiteException e) {

        }

        if (checkDB != null) {
            // The probe handle is closed at once so it is not left open on the file the copy may
            // write.
            checkDB.close();
        }
        boolean blnExiste = checkDB != null;

        return blnExiste;
    }

    private static void copyDataBase(String PACKAGE_DIR, String DB_NAME, Context context, int rawVersionId) {

        //Open the target db file as the output stream
        String outFileName = PACKAGE_DIR + "/" + DB_NAME;
        File fi = new File(PACKAGE_DIR + "/");
        if (!fi.exists()) {
            // mkdir creates only the last directory, so the parent of PACKAGE_DIR must already
            // exist.
            fi.mkdir();
        }
        FileOutputStream myOutput = null;
        try {
            // FileOutputStream truncates any file already at this path.
            myOutput = new FileOutputStream(outFileName);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        InputStream myInput = context.getResources().openRawResource(rawVersionId);

        // transfer bytes from the input file to the output file
        byte[] buffer = new byte[8192];
        int length;
        try {
            // read returns -1 at end of stream, ending the loop, and each write uses only the
            // count actually read, up to 8192 bytes.
            while ((length = myInput.read(buffer)) > 0) {
                myOutput.write(buffer, 0, length);
                myOutput.flush();
            }
        } catch (IOException e) {

        }

        //Close the streams
        try {
            myInput.close();
            myOutput.close();
        } catch (IOException e) {

            e.printStackTrace();
        }
    }
}
