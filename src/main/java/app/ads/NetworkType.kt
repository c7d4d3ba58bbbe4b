package app.ads

/** The device's connection as the ad request reports it (in the order of the switch map over it). */
enum class NetworkType {
    NT_ETHERNET,
    NT_WIFI,
    NT_5G,
    NT_4G,
    NT_3G,
    NT_2G,
    NT_UNKNOWN,
    NT_NO,
    NT_VPN
}
