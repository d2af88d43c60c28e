package com.elrifen.ezreceipts.a_framework.storage.volatil

// Holders of the exception types the in-memory stores catch (nothing throws them).

class AppRatingRallaDexImpl {
    class ArrayOutOfBoundsException : RuntimeException()
}

class UserProfileRallaDexImpl {
    class IOException : RuntimeException()
}

class EmployeeAppSettingsRallaDexImpl {
    class ArrayOutOfBoundsException : RuntimeException()
}

class AppMessageRallaDexImpl {
    class ParseException : RuntimeException()
}
