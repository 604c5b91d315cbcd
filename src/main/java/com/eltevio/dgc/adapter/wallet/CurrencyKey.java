package com.eltevio.dgc.adapter.wallet;

/**
 * 钱包页之间传递货币（WalletEntity）时 Intent extra 的键：本类的类名
 */
public final class CurrencyKey {
}
