package kotlinx.android.synthetic.main.item_search_top_searches.view

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dalvetix.music.video.R

// Views of item_search_top_searches, looked up the way the removed synthetic plugin did.
val View.tv_item_option: TextView get() = findViewById(R.id.tv_item_option)
val View.tv_title: TextView get() = findViewById(R.id.tv_title)
val View.flowLayout: ViewGroup get() = findViewById(R.id.flowLayout)
