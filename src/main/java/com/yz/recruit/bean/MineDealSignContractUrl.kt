package com.yz.recruit.bean

/**
 * Address of the contract page to sign.
 */
data class MineDealSignContractUrl(val url: String)
