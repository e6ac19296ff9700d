/*
 * Defines string keys for intent extras, each equal to its own constant name.
 */
package com.taldelia.waagent.constants

const val INTENT_EXTRA_NORMAL_MEDIA_VIDEO = "INTENT_EXTRA_NORMAL_MEDIA_VIDEO"
const val INTENT_EXTRA_MESSAGE_TO_SHOW_MEDIA = "INTENT_EXTRA_MESSAGE_TO_SHOW_MEDIA"
const val INTENT_EXTRA_IS_GROUP_MESSAGE = "INTENT_EXTRA_IS_GROUP_MESSAGE"
