package com.gallaza.gallazaSdk.networking.domain.models

typealias Resource<T> = com.gallaza.gallazaSdk.idenfycore.networking.Resource<T>
