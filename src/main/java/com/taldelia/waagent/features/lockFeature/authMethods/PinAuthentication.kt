/*
 * Runs a four-box PIN entry from on-screen digit buttons and a backspace button, and hands the
 * typed PIN to a callback. Nothing is wired until start() attaches the click listener to every
 * button and a text watcher to the fourth box. A digit press fills the first empty box from the
 * left, and backspace empties the last filled box from the right. Once the fourth box holds text,
 * the four boxes are joined in order and passed to evaluatePin. The caller resets the boxes with
 * clearPins.
 */
package com.taldelia.waagent.features.lockFeature.authMethods

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText

import androidx.appcompat.app.AppCompatActivity

import com.taldelia.waagent.R

class PinAuthentication(
    private val activity: AppCompatActivity,
    private val view: View,
    private val callback: OnPinAuthenticationDone
) : View.OnClickListener {

    val pinOne: EditText = view.findViewById<EditText>(R.id.pinOne)
    val pinTwo: EditText = view.findViewById<EditText>(R.id.pinTwo)
    val pinThree: EditText = view.findViewById<EditText>(R.id.pinThree)
    val pinFour: EditText = view.findViewById<EditText>(R.id.pinFour)

    val btnOne: Button = view.findViewById<Button>(R.id.btnOne)
    val btnTwo: Button = view.findViewById<Button>(R.id.btnTwo)
    val btnThree: Button = view.findViewById<Button>(R.id.btnThree)
    val btnFour: Button = view.findViewById<Button>(R.id.btnFour)
    val btnFive: Button = view.findViewById<Button>(R.id.btnFive)
    val btnSix: Button = view.findViewById<Button>(R.id.btnSix)
    val btnSeven: Button = view.findViewById<Button>(R.id.btnSeven)
    val btnEight: Button = view.findViewById<Button>(R.id.btnEight)
    val btnNine: Button = view.findViewById<Button>(R.id.btnNine)
    val btnZero: Button = view.findViewById<Button>(R.id.btnZero)
    val btnBackSpace: Button = view.findViewById<Button>(R.id.btnBackSpace)

    /**
     * The array order sets both the order the boxes fill in and the order their text is joined.
     */
    val editTextsList = arrayOf(pinOne, pinTwo, pinThree, pinFour)
    /**
     * onClick uses this list to ignore buttons that are not part of this keypad.
     */
    val btnsList = arrayOf(
        btnOne,
        btnTwo,
        btnThree,
        btnFour,
        btnFive,
        btnSix,
        btnSeven,
        btnEight,
        btnNine,
        btnZero,
        btnBackSpace
    )

    /**
     * Receives the joined four-character PIN. This class ignores the returned Boolean.
     */
    interface OnPinAuthenticationDone {
        fun evaluatePin(pinValue: String): Boolean
    }

    /**
     * Clearing the fourth box fires its watcher, but its length is then 0, so no evaluation
     * follows.
     */
    fun clearPins() {
        editTextsList.forEach {
            it.text.clear()
        }
    }


    /**
     * Sets FLAG_ALT_FOCUSABLE_IM on the activity window, passing it as both value and mask so that
     * only that flag changes.
     */
    fun start() {
        setListeners()
        activity.window
            .setFlags(
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
            )

        pinFour.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun afterTextChanged(p0: Editable?) {
                val fourthTxtSize = pinFour.text.toString().length

                // Example: pressing 1, 2, 3, 4 fills the fourth box last, and "1234" is evaluated.
                // A backspace that empties the fourth box leaves length 0 and evaluates nothing.
                if (fourthTxtSize > 0) {
                    val builder = StringBuilder()
                    editTextsList.forEach {
                        builder.append(it.text.toString())
                    }
                    callback.evaluatePin(builder.toString())
                }
            }
        })
    }

    private fun setListeners() {
        btnOne.setOnClickListener(this)
        btnTwo.setOnClickListener(this)
        btnThree.setOnClickListener(this)
        btnFour.setOnClickListener(this)
        btnFive.setOnClickListener(this)
        btnSix.setOnClickListener(this)
        btnSeven.setOnClickListener(this)
        btnEight.setOnClickListener(this)
        btnNine.setOnClickListener(this)
        btnZero.setOnClickListener(this)
        btnBackSpace.setOnClickListener(this)

    }

    /**
     * Non-Button views and foreign buttons are dropped. Backspace is recognised by its id, and
     * every other keypad button enters its label.
     */
    override fun onClick(view: View) {
        if (view !is Button)
            return
        if (!btnsList.contains(view))
            return
        if (view.id != btnBackSpace.id) {
            //enter char
            setPinValue(view)
        } else {
            // backspace => clear single value
            clearAValue()
        }
    }

    private fun clearAValue() {
        getTheFilledPin()?.text?.clear()
    }

    /**
     * Scans from the last box down. Example: with boxes "1", "2", "", "" it returns pinTwo. With
     * all boxes empty it returns null, so backspace does nothing.
     */
    private fun getTheFilledPin(): EditText? {
        var foundPin: EditText? = null
        for (i in (editTextsList.size - 1) downTo 0) {
            if (editTextsList[i].text.toString().isNotEmpty()) {
                foundPin = editTextsList[i]
                break
            }
        }
        return foundPin
    }

    /**
     * Writes the button's label into the box. When all four boxes are full, the lookup returns
     * null and the press is ignored.
     */
    private fun setPinValue(view: Button) {
        val pin = getTheEmptyPin()
        pin?.let {
            it.setText(view.text.toString())
        }
    }

    /**
     * Scans from the left. Example: with boxes "1", "", "", "" it returns pinTwo.
     */
    private fun getTheEmptyPin(): EditText? {
        var foundPin: EditText? = null
        for (i in 0..(editTextsList.size - 1)) {
            if (TextUtils.isEmpty(editTextsList[i].text.toString())) {
                foundPin = editTextsList[i]
                break
            }
        }
        return foundPin
    }
}
