// Stand-in for the Kotlin synthetic-view plugin's generated code (kotlinx.android.synthetic): the views of the fragment_permissions layout in a fragment, found by id.
package kotlinx.android.synthetic.main.fragment_permissions

import android.widget.TextView
import androidx.fragment.app.Fragment
import com.dalvetix.music.video.R

val Fragment.tv_bottom_text: TextView get() = requireView().findViewById(R.id.tv_bottom_text)
val Fragment.tv_continue: TextView get() = requireView().findViewById(R.id.tv_continue)
val Fragment.tv_heading: TextView get() = requireView().findViewById(R.id.tv_heading)
val Fragment.tv_sub_heading: TextView get() = requireView().findViewById(R.id.tv_sub_heading)
