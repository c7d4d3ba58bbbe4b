/*
 * Gson type token that carries the generic list-of-GoodsInfo type for deserialization.
 */
package app.billing

import app.account.GoodsInfo
import com.google.gson.reflect.TypeToken
import java.util.ArrayList

class ProductListTypeToken : TypeToken<ArrayList<GoodsInfo>>()
