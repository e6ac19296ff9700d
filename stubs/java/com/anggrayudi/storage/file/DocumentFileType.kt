// Stand-in for SimpleStorage 0.7's DocumentFileType: which kind of entry a DocumentFileCompat lookup
// accepts.
package com.anggrayudi.storage.file

enum class DocumentFileType {
    ANY, FILE, FOLDER
}
