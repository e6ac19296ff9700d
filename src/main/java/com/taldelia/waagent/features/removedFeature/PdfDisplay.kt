package com.taldelia.waagent.features.removedFeature

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.util.Log
import com.shockwave.pdfium.PdfDocument
import com.shockwave.pdfium.PdfiumCore
import java.io.File

object PdfDisplay {
    //this class contains methods that enable viewing pdf docs at the user side.

    private const val TAG = "pdf_dis_utils"

    /**
     * Renders page 0 at one pixel per point. An A4 page of 595 x 842 points gives a 595 x 842
     * ARGB_8888 bitmap of about 2 MB. A null file, or any failure before the bitmap is created,
     * returns null. An opened document is closed whether or not rendering succeeds.
     */
    fun generateThumbnail(context: Context, file:File?) :Bitmap?{
        val pdfiumCore = PdfiumCore(context)
        var bmp:Bitmap? = null
        var pdfDocument: PdfDocument? = null
        try {
            val uri = Uri.fromFile(file)
            pdfDocument = pdfiumCore.newDocument(
                context.contentResolver.openFileDescriptor(
                    uri, "r"))

            // The page must be opened before its size is read or it is rendered.
            pdfiumCore.openPage(pdfDocument, 0)
            val numPages = pdfiumCore.getPageCount(pdfDocument)
            Log.i(TAG, "NUMBER OF PAGES: $numPages")

            val width = pdfiumCore.getPageWidthPoint(pdfDocument, 0)
            val height = pdfiumCore.getPageHeightPoint(pdfDocument, 0)
            bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)

            pdfiumCore.renderPageBitmap(pdfDocument, bmp, 0, 0, 0, width, height)
        } catch (e: Exception ){
            Log.i(TAG, "Exception generating pdf thumbnail")
        } finally {
            pdfDocument?.let { pdfiumCore.closeDocument(it) }
        }
        return bmp
    }

}
