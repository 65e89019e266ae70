/*
 * Keeps a static reference to the running Application, set in onCreate, and offers a helper that
 * deletes files recursively. clearApplicationData finds the app's data directory as the parent of
 * the cache directory and removes every entry in it except the one named lib.
 */
package com.ixnotro.txtapp;

import android.app.Application;

import java.io.File;

public class MyApplication extends Application {

    private static MyApplication instance;


    public static MyApplication getInstance() {
        return instance;
    }

    /**
     * Returns true for null. For a plain file the result is its delete(). For a directory the
     * result is false if any child deletion failed, and the directory itself stays in place.
     */
    public static boolean deleteFile(File dirFile) {
        // 如果dir对应的文件不存在，则退出
        if (dirFile == null) {
            return true;
        }

        boolean flag = true;

        if (dirFile.isDirectory()) {
            for (String children : dirFile.list()) {
                // 递归删除目录中的子目录下
                boolean success = deleteFile(new File(dirFile, children));
                if (!success) {
                    flag = false;
                }
            }
        } else {
            flag = dirFile.delete();
        }


        return flag;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

    }

    public void clearApplicationData() {
        File cacheDirectory = getCacheDir();
        File applicationDirectory = new File(cacheDirectory.getParent());
        if (applicationDirectory.exists()) {
            String[] fileNames = applicationDirectory.list();
            for (String fileName : fileNames) {
                if (!fileName.equals("lib")) {
                    deleteFile(new File(applicationDirectory, fileName));
                }
            }
        }
    }


}
