package com.yz.recruit.bean

data class MineDealSignContractUrl(val url: String = "")
