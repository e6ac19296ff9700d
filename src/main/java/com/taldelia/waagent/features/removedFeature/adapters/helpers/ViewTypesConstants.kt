/*
 * Integer row codes shared by the deciders, the holder factory and the binder; each must stay
 * distinct.
 */
package com.taldelia.waagent.features.removedFeature.adapters.helpers

const val NO_FILES_VH = 0
const val IMAGE_FILE_VH = 1
const val VIDEO_FILE_VH = 3
const val PDF_FILE_VH = 4
const val VOICE_NOTE_FILE_VH = 2
const val VH_FILE_BLURRED = 10
const val ANY_FILE_VH = 5
