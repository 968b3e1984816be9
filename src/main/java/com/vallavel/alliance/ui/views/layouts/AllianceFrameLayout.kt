/*
 * A frame layout that, when built with an attribute set, first applies the shared
 * initBaseAttributes helper to itself and then its own attribute step, initSelfAttributes, which
 * has an empty body.
 */
package com.vallavel.alliance.ui.views.layouts

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.vallavel.alliance.ui.views.initBaseAttributes

open class AllianceFrameLayout : FrameLayout {
   /**
    * Built from code without attributes, so both attribute steps are skipped.
    */
   constructor(context: Context) : super(context)

   constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
      initBaseAttributes(this,
                         attrs)
      initSelfAttributes(attrs)
   }

   constructor(context: Context,
               attrs: AttributeSet?,
               defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
      initBaseAttributes(this,
                         attrs)
      initSelfAttributes(attrs)
   }

   private fun initSelfAttributes(attrs: AttributeSet?) {
   }
}
