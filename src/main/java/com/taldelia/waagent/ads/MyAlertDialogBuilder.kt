/*
 * An AlertDialog.Builder subclass built from the given context that adds nothing.
 */
package com.taldelia.waagent.ads

import android.content.Context
import androidx.appcompat.app.AlertDialog

class MyAlertDialogBuilder(context: Context) : AlertDialog.Builder(context)
