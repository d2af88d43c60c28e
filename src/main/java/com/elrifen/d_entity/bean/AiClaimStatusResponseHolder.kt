package com.elrifen.d_entity.bean

/**
 * The reading of a receipt by the claims-AI service, as the claims-AI state holds it
 * (ClaimsAiWrapperEntity.aiClaimsStatusResponseEntity). Its members come with the claims-AI flow
 * (ClaimStatusMapper, left out); the home screen only keeps the wrapper.
 */
class AiClaimStatusResponse
