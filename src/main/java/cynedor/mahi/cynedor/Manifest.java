/*
 * Holds this app's C2D_MESSAGE permission name as a string constant.
 */
package cynedor.mahi.cynedor;

public final class Manifest {

    public static final class permission {

        public static final java.lang.String C2D_MESSAGE = "cynedor.mahi.cynedor.permission.C2D_MESSAGE";
    }
}
