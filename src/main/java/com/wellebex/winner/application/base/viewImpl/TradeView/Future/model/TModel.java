/*
 * Empty serializable base type for the trade record models shown in these lists.
 */
package com.wellebex.winner.application.base.viewImpl.TradeView.Future.model;

import java.io.Serializable;

public class TModel  implements Serializable {

}
