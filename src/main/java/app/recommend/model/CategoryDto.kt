package app.recommend.model

import com.google.gson.annotations.SerializedName

/** A website category of the home navigation. */
class CategoryDto {
    @SerializedName("id")
    val id: Long? = null

    @SerializedName("name")
    val name: String? = null
}
