package app.network

class ApiResult(val statusCode: Int, val body: String)
