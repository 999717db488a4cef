/*
 * Loads native libraries by name through ReLinker using the application context, unless a filter
 * accepts the name first. A per-call filter is asked first, then the global loadFilter, and
 * acceptance means the load is skipped. Any throwable from a filter or from loading goes to
 * handleError. That method tries the per-call handler, then the global errorHandler, and throws
 * SoLoadError only when neither exists or both return false.
 */
package com.lib.base.util;

import com.getkeepsafe.relinker.ReLinker;
import com.lib.base.util.exception.SoLoadError;

import java.util.HashSet;

import util.AppContext;

public class SoLoader {
    public static LoaderHandler errorHandler;
    public static LibraryFilter loadFilter;

    /**
     * A handler returns true to mark the error handled. A null handler counts as not handling it,
     * so with no handlers at all every failure becomes a SoLoadError.
     */
    public static void handleError(SoLoader.LoaderHandler handler, Throwable t) {
        if (handler == null || !handler.onError(t)) {
            if (errorHandler == null || !errorHandler.onError(t)) {
                throw new SoLoadError(t);
            }
        }

    }

    public static void loadLibrary(String libName) {
        loadLibraryWithHandler(libName, (SoLoader.LoaderHandler) null);
    }

    public static void loadLibraryWithHandler(String libName, SoLoader.LoaderHandler handler) {
        loadLibraryWithFilter((SoLoader.LibraryFilter) null, libName, handler);
    }

    public static void loadLibraryWithFilter(SoLoader.LibraryFilter filter, String libName, SoLoader.LoaderHandler handler) {
        try {
            // The filter calls run inside the try block, so an exception from a filter is routed
            // to handleError just like a load failure.
            if (filter != null && filter.accept(libName)) {
                return;
            }

            if (loadFilter != null && loadFilter.accept(libName)) {
                return;
            }

            ReLinker.OooO00o()
                    .loadLibrary(AppContext.getContext(), libName);
        } catch (Throwable e) {
            handleError(handler, e);
        }

    }

    public static void setLoadFilter(SoLoader.LibraryFilter filter) {
        loadFilter = filter;
    }

    public static void setErrorHandler(SoLoader.LoaderHandler handler) {
        errorHandler = handler;
    }

    public interface LoaderHandler {
        boolean onError(Throwable error);
    }

    public abstract static class LibraryFilter {
        public HashSet<String> loadedLibraries = new HashSet<>();

        public abstract boolean matches(String libName);

        /**
         * When matches returns true for a name, that name is cached in loadedLibraries. Later
         * calls for the same name return true without calling matches again.
         */
        public boolean accept(String libName) {
            if (this.loadedLibraries.contains(libName)) {
                return true;
            } else if (this.matches(libName)) {
                this.loadedLibraries.add(libName);
                return true;
            } else {
                return false;
            }
        }
    }
}
