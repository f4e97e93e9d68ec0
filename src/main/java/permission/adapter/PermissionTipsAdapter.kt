/*
 * Shows a fixed list of permission tips in a RecyclerView. onCreateViewHolder inflates one
 * item_permission_tips row, whose ViewHolder looks up its three views once. onBindViewHolder then
 * copies the icon, title and content text from the list item at that position.
 */
package permission.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obnoza.R
import com.obnoza.bean.PermissionTipsVo

/**
 * 作用：权限说明列表
 */
class PermissionTipsAdapter(private val dataList: List<PermissionTipsVo>) :
    RecyclerView.Adapter<PermissionTipsAdapter.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The views are nullable, so a row without one of these ids skips that field during
         * binding instead of failing.
         */
        val ivIcon: ImageView? = itemView.findViewById(R.id.iv_permission_icon)
        val tvTitle: TextView? = itemView.findViewById(R.id.tv_permission_title)
        val tvContent: TextView? = itemView.findViewById(R.id.tv_permission_content)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_permission_tips, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = dataList[position]
        holder.ivIcon?.setImageDrawable(item.imageDrawable)
        holder.tvTitle?.text = item.title
        holder.tvContent?.text = item.contentTips
    }

    override fun getItemCount(): Int = dataList.size
}
