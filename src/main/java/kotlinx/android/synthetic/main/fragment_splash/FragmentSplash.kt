package kotlinx.android.synthetic.main.fragment_splash

import android.widget.TextView
import androidx.fragment.app.Fragment
import com.dalvetix.music.video.R
import com.dalvetix.music.video.view.EmptyStateView

// Views of fragment_splash, looked up the way the removed synthetic plugin did.
val Fragment.pb_loading: EmptyStateView get() = requireView().findViewById(R.id.pb_loading)
val Fragment.tv_error_text: TextView get() = requireView().findViewById(R.id.tv_error_text)
val Fragment.tv_retry: TextView get() = requireView().findViewById(R.id.tv_retry)
