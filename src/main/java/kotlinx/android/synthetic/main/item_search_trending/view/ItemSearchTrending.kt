package kotlinx.android.synthetic.main.item_search_trending.view

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalvetix.music.video.R

// Views of item_search_trending, looked up the way the removed synthetic plugin did.
val View.tv_item_option: TextView get() = findViewById(R.id.tv_item_option)
val View.tv_title: TextView get() = findViewById(R.id.tv_title)
val View.recyclerTrendingSongs: RecyclerView get() = findViewById(R.id.recyclerTrendingSongs)
