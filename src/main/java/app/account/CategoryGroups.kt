package app.account

import app.recommend.model.CategoryDto
import com.google.gson.annotations.SerializedName

/** Answer of system/navigateWebsite/home: website groups and the category names. */
class CategoryGroups {
    @SerializedName("groups")
    val groups: ArrayList<WebsiteGroup>? = null

    @SerializedName("category_list")
    val categoryList: ArrayList<CategoryDto>? = null
}
