package app.config

/**
 * Which camera-permission request this is on the QR scan screen: the first one (a denial explains
 * why and asks again) or the second (a denial closes the screen).
 */
enum class RequestType {
    FIRST,
    SECOND
}
