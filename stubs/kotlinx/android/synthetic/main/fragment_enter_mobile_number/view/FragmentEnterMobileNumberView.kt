// Stand-in for the Kotlin synthetic-view plugin's generated code (kotlinx.android.synthetic): the views of the fragment_enter_mobile_number layout inside a given view, found by id.
package kotlinx.android.synthetic.main.fragment_enter_mobile_number.view

import android.view.View
import android.widget.TextView
import com.dalvetix.music.video.R

val View.tv_title: TextView get() = findViewById(R.id.tv_title)
