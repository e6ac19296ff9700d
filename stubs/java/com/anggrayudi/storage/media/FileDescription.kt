// Stand-in for SimpleStorage 0.7's FileDescription: optional new name, sub folder and MIME type of
// the copy made by DocumentFile.copyFileTo (callers here pass null).
package com.anggrayudi.storage.media

class FileDescription @JvmOverloads constructor(
    var name: String,
    var subFolder: String = "",
    var mimeType: String? = null
)
