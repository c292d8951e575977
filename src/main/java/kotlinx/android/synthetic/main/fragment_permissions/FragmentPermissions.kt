package kotlinx.android.synthetic.main.fragment_permissions

import android.widget.TextView
import androidx.fragment.app.Fragment
import com.dalvetix.music.video.R

// Views of fragment_permissions, looked up the way the removed synthetic plugin did.
val Fragment.tv_bottom_text: TextView get() = requireView().findViewById(R.id.tv_bottom_text)
val Fragment.tv_continue: TextView get() = requireView().findViewById(R.id.tv_continue)
val Fragment.tv_heading: TextView get() = requireView().findViewById(R.id.tv_heading)
val Fragment.tv_sub_heading: TextView get() = requireView().findViewById(R.id.tv_sub_heading)
