package routes

/** The Flutter screen where the user picks the security image shown at log-in. */
class SecurityImageRoute : FlutterRoute("/security-image")
