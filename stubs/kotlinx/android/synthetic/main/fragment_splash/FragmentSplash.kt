// Stand-in for the Kotlin synthetic-view plugin's generated code (kotlinx.android.synthetic): the views of the fragment_splash layout in a fragment, found by id.
package kotlinx.android.synthetic.main.fragment_splash

import android.widget.TextView
import androidx.fragment.app.Fragment
import com.dalvetix.music.video.R
import com.dalvetix.music.video.view.EmptyStateView

val Fragment.pb_loading: EmptyStateView get() = requireView().findViewById(R.id.pb_loading)
val Fragment.tv_error_text: TextView get() = requireView().findViewById(R.id.tv_error_text)
val Fragment.tv_retry: TextView get() = requireView().findViewById(R.id.tv_retry)
