/*
 * Body for searchByCategory: a category id and a page number starting at 1 by default.
 */
package app.account

import com.google.gson.annotations.SerializedName

// 获取指定分类的文章
class CategoryArticleRequest {
    @SerializedName("category_id")
    var categoryId: Long = 0

    @SerializedName("page_no")
    var pageNo: Int = 1
}
