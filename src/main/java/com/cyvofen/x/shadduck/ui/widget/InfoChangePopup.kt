/*
 * Shows a full-screen popup for editing one profile field: either a nickname typed into a text box
 * or a gender picked from two check boxes. The constructor inflates the layout, wires the
 * listeners and makes visible only the section that matches the InputType. The caller's listener
 * goes to the editor-action and gender click handlers, which also receive this popup. value holds
 * the gender string and is preset from defaultValue when that is boy or girl. show displays the
 * popup over the anchor's window, and dismiss closes it only if it is showing.
 */
package com.cyvofen.x.shadduck.ui.widget

import android.content.Context
import android.graphics.Typeface
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnFocusChangeListener
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.PopupWindow

import com.cyvofen.x.shadduck.R
import com.cyvofen.shadduck.utils.UiUtils

import app.jump2.ResUtils

import editor.EditorActionListener

import infochange.GenderClickListener
import infochange.PopupClickListener

class InfoChangePopup(context: Context, type: InputType, defaultValue: String, listener: (String) -> Unit) {

    enum class InputType {
        NAME, GENDER
    }

    val clearButton: ImageView

    val contentInput: EditText

    val boyCheck: CheckBox
    val girlCheck: CheckBox

    val popup: PopupWindow

    /**
     * The text watcher only compares against this value to show a toast. With the default, typing
     * the 12th character shows a centered toast reading 12.
     */
    var maxLength = 12

    var value = ""

    init {
        val contentView = LayoutInflater.from(context).inflate(R.layout.fragment_user_info_change, null, false)

        contentInput = contentView.findViewById<EditText>(R.id.contentInput)
        clearButton = contentView.findViewById<ImageView>(R.id.btnClear)
        // Created match-parent in both directions and focusable, so it covers the window and can
        // take keyboard input.
        popup = PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true)

        // Selecting all on focus lets the first keystroke replace the preset text.
        contentInput.setOnFocusChangeListener(OnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                contentInput.selectAll()
            }
        })
        contentInput.setOnEditorActionListener(EditorActionListener(listener, this))
        contentInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                if (editable == null) {
                    return
                }
                // Checked after every edit, so each change made at or beyond maxLength shows the
                // toast again.
                if (editable.length >= maxLength) {
                    UiUtils.showToastCentered(context, "$maxLength")
                }
            }

            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        contentInput.setRawInputType(1)
        // The same listener class serves two controls: index 0 here for the clear button, and
        // index 1 further down for the save container.
        clearButton.setOnClickListener(PopupClickListener(this, 0))
        boyCheck = contentView.findViewById<CheckBox>(R.id.imgBoy)
        girlCheck = contentView.findViewById<CheckBox>(R.id.imgGirl)
        // One Typeface is loaded from the bundled assets and shared by both check boxes.
        val createFromAsset: Typeface = Typeface.createFromAsset(ResUtils.getAssets2(), "fonts/fangzheng_bold.TTF")
        boyCheck.setTypeface(createFromAsset)
        girlCheck.setTypeface(createFromAsset)
        val vigNickname = contentView.findViewById<ViewGroup>(R.id.textContainer)
        val vigGender = contentView.findViewById<ViewGroup>(R.id.genderContainer)
        val btnSave = contentView.findViewById<ViewGroup>(R.id.infoChangeContainer)
        // Only one section is left visible. Focus is requested only in name mode, where the text
        // field is shown.
        if (type == InputType.NAME) {
            vigNickname.visibility = View.VISIBLE
            vigGender.visibility = View.GONE
            contentInput.requestFocus()
        } else {
            vigNickname.visibility = View.GONE
            vigGender.visibility = View.VISIBLE
        }
        btnSave.setOnClickListener(PopupClickListener(this, 1))
        boyCheck.setOnClickListener(GenderClickListener(this, listener, 0))
        girlCheck.setOnClickListener(GenderClickListener(this, listener, 1))
        if (type == InputType.NAME) {
            contentInput.setText(defaultValue)
            // Puts the cursor after the preset text. An empty default gives position 0.
            contentInput.setSelection(contentInput.text?.length ?: 0)
        } else if (defaultValue.isNotEmpty()) {
            // Any other non-empty default is ignored, leaving value empty and the check boxes
            // untouched.
            if (defaultValue == "boy" || defaultValue == "girl") {
                value = defaultValue
                updateGender(defaultValue)
            }
        }
    }

    fun dismiss() {
        if (popup.isShowing) {
            popup.dismiss()
        }
    }

    /**
     * Any string other than boy checks girl, so the call always leaves exactly one box checked.
     */
    fun updateGender(s: String) {
        if (s == "boy") {
            boyCheck.isChecked = true
            girlCheck.isChecked = false
        } else {
            boyCheck.isChecked = false
            girlCheck.isChecked = true
        }
    }

    /**
     * The system UI flags are applied while the popup is not focusable, and focus is turned on
     * afterwards. A PopupWindow applies a focusable change to a window that is already showing
     * only on update(), which is why update() follows each switch.
     */
    fun show(anchor: View) {
        popup.isFocusable = false
        popup.update()
        popup.showAtLocation(anchor, Gravity.NO_GRAVITY, 0, 0)
        // Immersive fullscreen flags
        popup.contentView.setSystemUiVisibility(5894)
        popup.isFocusable = true
        popup.update()
    }
}
