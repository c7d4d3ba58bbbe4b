package callback

/** What a result dialog hands its outcome to when the user confirms it (the VIP screen's [app.billing.PurchaseCallback]). */
interface ResultCallback
