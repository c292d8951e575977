package kotlinx.android.synthetic.main.fragment_enter_mobile_number.view

import android.view.View
import android.widget.TextView
import com.dalvetix.music.video.R

// Views of fragment_enter_mobile_number inside a given view, as the removed synthetic plugin gave them.
val View.tv_title: TextView get() = findViewById(R.id.tv_title)
