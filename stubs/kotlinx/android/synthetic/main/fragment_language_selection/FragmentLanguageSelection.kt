// Stand-in for the Kotlin synthetic-view plugin's generated code (kotlinx.android.synthetic): the views of the fragment_language_selection layout in a fragment, found by id.
package kotlinx.android.synthetic.main.fragment_language_selection

import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.dalvetix.music.video.R
import com.dalvetix.music.video.view.EmptyStateView
import com.dalvetix.music.video.view.WynkTextView

val Fragment.iv_back: ImageView get() = requireView().findViewById(R.id.iv_back)
val Fragment.layout_header: View get() = requireView().findViewById(R.id.layout_header)
val Fragment.pb_loading: EmptyStateView get() = requireView().findViewById(R.id.pb_loading)
val Fragment.rv_languages: RecyclerView get() = requireView().findViewById(R.id.rv_languages)
val Fragment.tv_continue: WynkTextView get() = requireView().findViewById(R.id.tv_continue)
val Fragment.tv_title: WynkTextView get() = requireView().findViewById(R.id.tv_title)
