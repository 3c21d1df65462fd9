package com.gallaza.gallazaSdk.idenfycore.networking

enum class Status { SUCCESS, ERROR, LOADING }
