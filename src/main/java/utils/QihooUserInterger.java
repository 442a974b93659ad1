/*
 * Mutable holder of three ints, inter, initial money and end money, each with a plain setter and
 * getter; all start at zero.
 */
package utils;

public class QihooUserInterger {
	private int inter;
	private int initMoney;
	private int endMoney;
	
	public void setUserInter(int in)
	{
		inter = in;
	}
	public int getUserInter()
	{
		return inter;
	}
	public void setUserInitMoney(int money)
	{
		initMoney = money;
	}
	public int getUserInitMoney()
	{
		return initMoney;
	}
	
	public void setUserEndMoney(int money)
	{
		endMoney = money;
	}
	public int getUserEndMoney()
	{
		return endMoney;
	}
}
