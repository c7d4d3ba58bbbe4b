/*
 * A site entry filled by Gson. Each JSON key named in @SerializedName goes into a private field,
 * which is then read only through a getter.
 */
package app.model2

import com.google.gson.annotations.SerializedName
import org.jetbrains.annotations.NotNull

class SiteInfo {

    /**
     * These fields are lateinit, so a getter throws UninitializedPropertyAccessException if Gson
     * never set its field.
     */
    @SerializedName("id")
    @NotNull
    private lateinit var id: String

    @SerializedName("icon_url")
    @NotNull
    private lateinit var iconUrl: String

    @SerializedName("name")
    @NotNull
    private lateinit var name: String

    @SerializedName("desc")
    @NotNull
    private lateinit var desc: String

    @SerializedName("url")
    @NotNull
    private lateinit var url: String

    fun getDesc(): String = desc

    fun getIconUrl(): String = iconUrl

    fun getId(): String = id

    fun getName(): String = name

    fun getUrl(): String = url
}
