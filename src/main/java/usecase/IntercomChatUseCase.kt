package usecase

/** The chat's use case under the name IntercomChatPresenterImpl gives it (chat.IntercomChatUseCase). */
typealias IntercomChatUseCase = chat.IntercomChatUseCase
