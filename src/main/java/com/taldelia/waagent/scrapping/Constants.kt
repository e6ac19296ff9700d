/*
 * Shared string keys, including the cache file name that ActionCrop writes and ActionUseImage
 * reads, and the argument key carrying the image URI.
 */
package com.taldelia.waagent.scrapping

const val MAIN_FRAGMENT_RESULT_REQUEST_KEY = "MAIN_FRAGMENT_RESULT_REQUEST_KEY"
const val MAIN_FRAGMENT_RESULT_KEY = "MAIN_FRAGMENT_RESULT_KEY"

const val ON_NEW_MESSAGE_SAVED_FILTER = "ON_NEW_MESSAGE_SAVED_FILTER"

const val CACHED_BITMAP_FILE_NAME = "CACHED_BITMAP_FILE_NAME"

const val IMAGE_URI_INTENT_KEY = "IMAGE_URI_INTENT_KEY"

const val FRAGMENT_REASON_KEY = "FRAGMENT_REASON_KEY"
