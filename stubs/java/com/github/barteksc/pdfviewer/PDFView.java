/*
 * Stand-in for the AndroidPdfViewer library's PDFView (com.github.barteksc, not served by Maven
 * Central), with the member names the screens call: fromUri(uri) gives a configurator whose
 * onLoad sets the load-complete listener (page count), onError the error listener, the shrunk
 * OooOO0 and OooOoO take on/off options the stand-in keeps but does not use, and load loads. It
 * shows the first page through the platform's PdfRenderer.
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PDFView extends ImageView {

    public interface OnLoadCompleteListener {
        void loadComplete(int nbPages);
    }

    public interface OnErrorListener {
        void onError(Throwable t);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public Configurator fromUri(Uri uri) {
        return new Configurator(uri);
    }

    public class Configurator {
        private final Uri uri;
        private OnLoadCompleteListener onLoadComplete;
        private OnErrorListener onError;
        private boolean swipe;
        private boolean annotations;

        Configurator(Uri uri) {
            this.uri = uri;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            onLoadComplete = listener;
            return this;
        }

        public Configurator onError(OnErrorListener listener) {
            onError = listener;
            return this;
        }

        public Configurator OooOO0(boolean enable) {
            swipe = enable;
            return this;
        }

        public Configurator OooOoO(boolean enable) {
            annotations = enable;
            return this;
        }

        public void load() {
            try (ParcelFileDescriptor fd = getContext().getContentResolver().openFileDescriptor(uri, "r");
                 PdfRenderer renderer = new PdfRenderer(fd)) {
                int count = renderer.getPageCount();
                if (count > 0) {
                    try (PdfRenderer.Page page = renderer.openPage(0)) {
                        Bitmap bitmap = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
                        bitmap.eraseColor(Color.WHITE);
                        page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                        setImageBitmap(bitmap);
                    }
                }
                if (onLoadComplete != null) {
                    onLoadComplete.loadComplete(count);
                }
            } catch (Exception e) {
                if (onError != null) {
                    onError.onError(e);
                }
            }
        }
    }
}
