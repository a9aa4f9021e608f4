/*
 * Holds the C2D message permission name as a constant in a nested class.
 */
package ncml.prime.com.ncmlaws;

public final class Manifest {

    public static final class permission {

        public static final String C2D_MESSAGE = "ncml.prime.com.ncmlaws.permission.C2D_MESSAGE";
    }

}
