package com.vallerel.naturephotoeditor.photoframe.billin

/** What a free user meets when no interstitial is ready (AdHelper). */
enum class BillingStatus { Showdialog, Lockapp }
