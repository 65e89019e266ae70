package com.ixnotro.txtapp;

/*  Place this class in your
    applications default package namespace. */
public final class Manifest {
    public static final class permission {
        /**
         * Permission name for C2D messages. The value keeps its own prefix, not this class's
         * package.
         */
        public static final String C2D_MESSAGE = "ovm13.ir.KonetNanayy.permission.C2D_MESSAGE";
    }
}
