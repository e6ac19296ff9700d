// Stand-in for PdfiumAndroid's PdfiumCore (com.shockwave.pdfium), whose native code cannot run on
// the JVM: hands on to Apache PDFBox to open the document read from a ParcelFileDescriptor, report
// page count and page size in points, and render a page (PDFRenderer into a java.awt BufferedImage,
// whose pixels are copied into the caller's android.graphics.Bitmap with setPixels).
package com.shockwave.pdfium;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.ParcelFileDescriptor;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.rendering.PDFRenderer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.FileInputStream;
import java.io.IOException;

public class PdfiumCore {

    private static final Object LOCK = new Object();

    static {
        if (System.getProperty("java.awt.headless") == null) {
            System.setProperty("java.awt.headless", "true");
        }
    }

    public PdfiumCore(Context context) {
        // nothing to set up: no native library
    }

    /**
     * Reads the whole document from {@code fd} (from its current position). The descriptor is kept
     * with the document and closed by {@link #closeDocument(PdfDocument)}.
     */
    public PdfDocument newDocument(ParcelFileDescriptor fd) throws IOException {
        if (fd == null) {
            throw new IOException("No file descriptor");
        }
        // Not closed here: closing the stream would close the caller's descriptor.
        FileInputStream in = new FileInputStream(fd.getFileDescriptor());
        byte[] bytes = in.readAllBytes();
        synchronized (LOCK) {
            return new PdfDocument(PDDocument.load(bytes), fd);
        }
    }

    public int getPageCount(PdfDocument doc) {
        synchronized (LOCK) {
            return doc.document.getNumberOfPages();
        }
    }

    /** Checks that the page exists; returns its index as its handle. */
    public long openPage(PdfDocument doc, int pageIndex) {
        synchronized (LOCK) {
            doc.document.getPage(pageIndex);
            return pageIndex;
        }
    }

    /** Width of the page as shown (rotation applied), in points (1/72 inch). */
    public int getPageWidthPoint(PdfDocument doc, int index) {
        synchronized (LOCK) {
            PDPage page = doc.document.getPage(index);
            PDRectangle box = page.getCropBox();
            return Math.round(isQuarterTurned(page) ? box.getHeight() : box.getWidth());
        }
    }

    /** Height of the page as shown (rotation applied), in points (1/72 inch). */
    public int getPageHeightPoint(PdfDocument doc, int index) {
        synchronized (LOCK) {
            PDPage page = doc.document.getPage(index);
            PDRectangle box = page.getCropBox();
            return Math.round(isQuarterTurned(page) ? box.getWidth() : box.getHeight());
        }
    }

    /**
     * Renders page {@code pageIndex} on a white background, scaled to {@code drawSizeX} x
     * {@code drawSizeY} pixels, into {@code bitmap} at ({@code startX}, {@code startY}); what falls
     * outside the bitmap is left out. The bitmap must be mutable.
     */
    public void renderPageBitmap(PdfDocument doc, Bitmap bitmap, int pageIndex,
                                 int startX, int startY, int drawSizeX, int drawSizeY) {
        if (drawSizeX <= 0 || drawSizeY <= 0) {
            return;
        }
        int[] pixels;
        synchronized (LOCK) {
            PDPage page = doc.document.getPage(pageIndex);
            PDRectangle box = page.getCropBox();
            float widthPt = isQuarterTurned(page) ? box.getHeight() : box.getWidth();
            float heightPt = isQuarterTurned(page) ? box.getWidth() : box.getHeight();
            BufferedImage image = new BufferedImage(drawSizeX, drawSizeY, BufferedImage.TYPE_INT_ARGB);
            Graphics2D graphics = image.createGraphics();
            try {
                graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                graphics.setBackground(Color.WHITE);
                graphics.clearRect(0, 0, drawSizeX, drawSizeY);
                new PDFRenderer(doc.document).renderPageToGraphics(pageIndex, graphics,
                        drawSizeX / widthPt, drawSizeY / heightPt);
            } catch (IOException e) {
                throw new IllegalStateException("Cannot render page " + pageIndex, e);
            } finally {
                graphics.dispose();
            }
            pixels = image.getRGB(0, 0, drawSizeX, drawSizeY, null, 0, drawSizeX);
        }
        int left = Math.max(startX, 0);
        int top = Math.max(startY, 0);
        int right = Math.min(startX + drawSizeX, bitmap.getWidth());
        int bottom = Math.min(startY + drawSizeY, bitmap.getHeight());
        if (right <= left || bottom <= top) {
            return;
        }
        int offset = (top - startY) * drawSizeX + (left - startX);
        bitmap.setPixels(pixels, offset, drawSizeX, left, top, right - left, bottom - top);
    }

    /** Closes the document and the descriptor it was read from. */
    public void closeDocument(PdfDocument doc) {
        synchronized (LOCK) {
            try {
                doc.document.close();
            } catch (IOException ignored) {
                // nothing more to free
            }
            if (doc.parcelFileDescriptor != null) {
                try {
                    doc.parcelFileDescriptor.close();
                } catch (IOException | RuntimeException ignored) {
                    // already closed, or a host that cannot close it (Robolectric on Java 17
                    // without --add-opens java.base/java.io)
                }
                doc.parcelFileDescriptor = null;
            }
        }
    }

    private static boolean isQuarterTurned(PDPage page) {
        int rotation = ((page.getRotation() % 360) + 360) % 360;
        return rotation == 90 || rotation == 270;
    }
}
