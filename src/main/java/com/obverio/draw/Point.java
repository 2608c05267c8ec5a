/*
 * Mutable pair of float coordinates shared across the drawing classes; holders keep their own
 * instances and take values with copyFrom, so moving one point does not move another. clone gives
 * the same field copy through Object.clone, which succeeds because the class implements Cloneable.
 */
package com.obverio.draw;

public class Point implements Cloneable
{
	float x, y;

	public Point()
	{
		this.x = this.y = 0.0f;
	}

	public Point(float x, float y)
	{
		this.x = x;
		this.y = y;
	}

	public Point(Point p)
	{
		this.x = p.x;
		this.y = p.y;
	}

	public float getX()
	{
		return x;
	}

	public void setX(float x)
	{
		this.x = x;
	}

	public void copyFrom(Point p)
	{
		this.x = p.x;
		this.y = p.y;
	}

	public float getY()
	{
		return y;
	}

	public void setY(float y)
	{
		this.y = y;
	}

	@Override
	public Object clone()
	{
		Point o = null;
		try
		{
			o = (Point) super.clone();
		}
		catch (CloneNotSupportedException e)
		{
			e.printStackTrace();
		}
		return o;
	}

	@Override
	public String toString()
	{
		return "x:" + this.x + ", Y:" + this.y;
	}
}
