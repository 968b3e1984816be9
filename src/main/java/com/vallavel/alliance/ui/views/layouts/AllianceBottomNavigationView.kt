/*
 * A Material bottom navigation bar that reports a fixed maximum of five items through
 * getMaxItemCount, with three constructors that all pass attributes and optional default styles
 * straight to the parent.
 */
package com.vallavel.alliance.ui.views.layouts

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.bottomnavigation.BottomNavigationView

class AllianceBottomNavigationView : BottomNavigationView {
   constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
   constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
   constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)

   override fun getMaxItemCount(): Int {
      return 5
   }
}
