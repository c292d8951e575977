// Stand-in for the Kotlin synthetic-view plugin's generated code (kotlinx.android.synthetic): the views of the fragment_enter_mobile_number layout in a fragment, found by id.
package kotlinx.android.synthetic.main.fragment_enter_mobile_number

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.dalvetix.music.video.R

/**
 * With no fragment view, requireView() throws IllegalStateException here, where the synthetic
 * plugin gives null; only scroll_view gives null.
 */
val Fragment.et_number: EditText get() = requireView().findViewById(R.id.et_number)
val Fragment.iv_back: ImageView get() = requireView().findViewById(R.id.iv_back)
val Fragment.layout_header: View get() = requireView().findViewById(R.id.layout_header)
val Fragment.pb_loading: ProgressBar get() = requireView().findViewById(R.id.pb_loading)
val Fragment.scroll_view get() = SyntheticViews.find<ScrollView>(this, R.id.scroll_view)
val Fragment.tv_continue: TextView get() = requireView().findViewById(R.id.tv_continue)
val Fragment.tv_title: TextView get() = requireView().findViewById(R.id.tv_title)
val Fragment.tv_sub_title_1: View get() = requireView().findViewById(R.id.tv_sub_title_1)
val Fragment.tv_sub_title_2: View get() = requireView().findViewById(R.id.tv_sub_title_2)
val Fragment.tv_sub_title_3: View get() = requireView().findViewById(R.id.tv_sub_title_3)
