/*
 * Lazily builds one shared DBHandler from a static Context; constructing this class sets that
 * Context, so construct it before the first getInstance call.
 */
package mahi.gallery.SimilarFile.model;

import android.content.Context;

import mahi.gallery.SimilarFile.db.DBHandler;

public class SingleTonDbHandler {

    public static DBHandler _instance = null;
    public static Context singleTonDbHandlerContext;

    public SingleTonDbHandler(Context obtainContext) {
        singleTonDbHandlerContext = obtainContext;

    }

    public static DBHandler getInstance() {
        // The first call fixes the Context used; a later constructor call changes the field but
        // not an instance already built.
        if (_instance == null) {
            _instance = new DBHandler(singleTonDbHandlerContext);
        }
        return _instance;
    }
}
