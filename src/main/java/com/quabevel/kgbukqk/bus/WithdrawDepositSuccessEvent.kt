package com.quabevel.kgbukqk.bus

/**提现成功*/
class WithdrawDepositSuccessEvent
