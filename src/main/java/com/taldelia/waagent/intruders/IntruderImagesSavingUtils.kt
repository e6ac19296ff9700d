/*
 * Copies intruder images into a folder under the app's private files directory and lists them
 * back. The constructor creates the folder if it is absent. saveFile streams a source file into
 * that folder under a shortened name, and getSavedImages returns the folder's contents newest
 * first.
 */
package com.taldelia.waagent.intruders

import android.content.Context
import android.util.Log
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream

class IntruderImagesSavingUtils(var context: Context) {

    /**
     * Name of the folder under filesDir; createParent, saveFile and getParentFile all build its
     * path from this name.
     */
    private val parentFileName = "parent_intruders_file"

    val tag = "save_intr"

    init {
        createParent()
    }

    private fun createParent(){
        val myDir = context.filesDir
        val parentFile = File(myDir, parentFileName)

        if (!parentFile.exists())
            parentFile.mkdir()
    }


    /**
     * Returns whether the image was saved.
     */
    fun saveFile(file: File): Boolean {

        try {
            Log.i(tag, "inside try")
            val newFileName = file.name
            // Drops the first six characters of the source name; a shorter name throws, the catch
            // below swallows it, nothing is saved and false is returned.
            val imageName = newFileName.substring(6)
            // A source whose name yields the same suffix replaces the earlier copy, since
            // FileOutputStream truncates an existing file.
            val savedFile = File("${context.applicationContext.filesDir}${File.separator}$parentFileName${File.separator}$imageName")
            Log.i(tag, "SAVED FILE ABSOLUTE PATH: ${savedFile.absolutePath}")

            val input: InputStream = FileInputStream(file)
            input.use {
                val out: OutputStream = FileOutputStream(savedFile)
                out.use {
                    val buf = ByteArray(1024)
                    var len: Int
                    // Copies in 1 KB chunks; read returns -1 at end of stream, which ends the
                    // loop.
                    while (input.read(buf).also { len = it } > 0) {
                        out.write(buf, 0, len)
                    }
                }
            }
            Log.i(tag, "saving done")
            return true

        }catch (e: Exception){
            Log.i(tag, "SAVING EXCEPTION")
            return false
        }
    }

    /**
     * Looks the folder up by name among the entries of filesDir and returns null when no entry has
     * that name.
     */
    private fun getParentFile() : File?{

        val myDir = context.filesDir
        val directory = context.fileList()

        for (fileName in directory) {
            Log.i(tag, "FILE IN DIRECTORY; $fileName")
            if (fileName == parentFileName){
                val parentPath = "$myDir${File.separator}$parentFileName"
                return File(parentPath)
            }
        }

        return null
    }

    fun getSavedImages(): List<File>{

        val parentFile = getParentFile()

        val listFiles = arrayListOf<File>()

        if (parentFile == null){
            return listFiles
        }else {
            Log.i(tag, "parent file: ${parentFile.absolutePath}")
            val array = parentFile.listFiles()
            if (array != null && array.isNotEmpty()){
                listFiles.addAll(array.toList())
            }else {
                Log.i(tag, "NO FILES IN PARENT")
            }
        }

        // Sorts newest first by modification time, e.g. files stamped 100 and 300 come back as
        // 300, 100.
        if (listFiles.size>1)
            listFiles.sortByDescending { it.lastModified() }

        return listFiles
    }

}
